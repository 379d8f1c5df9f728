/*
 * Enumerates the analytics screen and action identifiers, each paired with the lowercase string
 * that is actually sent. The constant name and the sent string are separate: renaming a constant
 * leaves the sent string unchanged, while editing a string changes what analytics receives.
 * Several strings are shared by more than one constant, so a received string cannot always be
 * mapped back to one constant.
 */
package analytics2;

public enum AnalyticsEvent {
    /**
     * Screen constants carry snake_case strings without the SCREEN_ prefix, e.g.
     * SCREEN_WEBVIEW_CHECKIN sends "webview_checkin".
     */
    SCREEN_WEBVIEW_CHECKIN("webview_checkin"),
    SCREEN_WEBVIEW_BOOKING("webview_booking"),
    SCREEN_WEBVIEW_MTO("webview_mto"),
    /**
     * "checkin" is also the string of ACTION_BOOKING_CHECKIN_EVENT, so a screen view and that
     * action report the same identifier.
     */
    SCREEN_CHECKIN("checkin"),
    SCREEN_CHANGESEAT("changeseat"),
    SCREEN_ANCILLARY_BOOKING_INSURANCE_CONTRACT("ancillary_booking_insurance_contract"),
    SCREEN_CART_SUMMARY("cart_summary"),
    SCREEN_PAYMENT("payment"),
    SCREEN_PAYMENT_TYPE("payment_type"),
    SCREEN_PAYMENT_PAYPAL("payment_paypal"),
    SCREEN_GOOGLE_WALLET_PASSES_LIST("google_wallet_passes_list"),
    SCREEN_SEND_BOARDING_PASS("send_boarding_pass"),
    SCREEN_MY_FLIGHT("my_flight"),
    /**
     * "add_my_flight" is shared with ACTION_ADD_MY_FLIGHT and
     * ACTION_BOOKING_MANAGED_ADD_MY_FLIGHT; the three cannot be told apart by their strings.
     */
    SCREEN_ADD_FLIGHT("add_my_flight"),
    SCREEN_FAVORITES_AIRPORTS("favorites_airports"),
    SCREEN_FULL_SCREEN_LIST("full_screen_list"),
    /**
     * ACTION_BOOKING_PAYMENT_3DS sends this same "payment_3ds", while ACTION_PAYMENT_3DS sends
     * "payment_3DS"; a case-sensitive comparison treats those as two different strings.
     */
    SCREEN_PAYMENT_3DS("payment_3ds"),
    SCREEN_PAYPAL_WEBVIEW("paypal_webview"),
    SCREEN_ANCILLARY("ancillary"),
    SCREEN_MANAGE_FLOATING("manage_floating"),
    SCREEN_LOYALTY_TRANSACTION_DETAILS("loyalty_transaction_details"),
    SCREEN_FLIGHT_STATUS_DETAIL("flight_status_detail"),
    SCREEN_OFFERS_DETAIL("offers_detail"),
    SCREEN_FLIGHT_CARD("flight_card"),
    /**
     * ACTION_BOOKING_FLIGHT_STATUS sends the same "flight_status".
     */
    SCREEN_FLIGHT_STATUS("flight_status"),
    SCREEN_HOME("home"),
    SCREEN_OTHER("other"),
    SCREEN_PROFILE("profile"),
    SCREEN_CLIENT_SERVICE_BOTTOM_SHEET("client_service_bottom_sheet"),
    SCREEN_LOYALTY_TRANSACTIONS_LIST("loyalty_transactions_list"),
    SCREEN_LOYALTY_CONSENTS("loyalty_consents"),
    SCREEN_LOYALTY_DETAIL_ACCOUNT("loyalty_detail_account"),
    /**
     * The LOYALTY part of the name is not in the string, which is just "retro_credit".
     */
    SCREEN_LOYALTY_RETRO_CREDIT("retro_credit"),
    SCREEN_INBOX("inbox"),
    SCREEN_SETTINGS("settings"),
    SCREEN_MANAGE_PUSH("manage_push"),
    SCREEN_CONTACT_US("contact_us"),
    SCREEN_EDICOLA_DIGITALE("edicola_digitale"),
    SCREEN_CHANGE_SEAT_CONFIRM("change_seat_confirm"),
    /**
     * The string adds "_modal", which the constant name does not have.
     */
    SCREEN_MTO_OPTIONS("mto_options_modal"),
    SCREEN_MEMBER_GET_MEMBER("member_get_member"),
    SCREEN_MODAL_PUSH_ACTIVITY("modal_push_activity"),
    SCREEN_SPECIAL_OFFERS_MAIN_ACTIVITY("special_offer_main"),
    SCREEN_SPECIAL_OFFERS_DESTINATION_ACTIVITY("special_offer_destination"),
    SCREEN_SPECIAL_OFFERS_MONTH_ACTIVITY("special_offer_month"),
    SCREEN_SPECIAL_OFFERS_ONLY_OUTBOUND_ACTIVITY("special_offer_only_outbound"),
    SCREEN_SPECIAL_OFFERS_ROUND_TRIP_ACTIVITY("special_offer_round_trip"),
    SCREEN_BILLING_SEARCH("billing_search"),
    SCREEN_BILLING_DATA_SEND("billing_data_send"),
    SCREEN_ORARI_RESULT("orari_result"),
    SCREEN_STATO_VOLO("stato_volo"),

    /**
     * Action constants usually drop the ACTION_ prefix, but the rest of the string does not always
     * mirror the name, e.g. ACTION_CHECKIN_FAILED sends "checkin_error".
     */
    ACTION_AMADEUS_WEBVIEW_CHANGE_PAGE("amadeus_webview_change_page"),
    ACTION_MYFLIGHT_SEARCH("myflight_search"),
    ACTION_MYFLIGHT_MTO("myflight_mto"),
    ACTION_CHECKIN_PNR("checkin_pnr"),
    ACTION_CHECKIN_TICKET("checkin_ticket"),
    ACTION_CHECKIN_FREQUENT_FLYER("checkin_frequent_flyer"),
    /**
     * ACTION_BOOKING_CHECKIN_SEARCH_EVENT sends this same "checkin_search".
     */
    ACTION_CHECKIN_SEARCH("checkin_search"),
    ACTION_COUNTRY_SELECTION("country_selection"),
    ACTION_ANCILLARY_DELETE_FROM_CART("ancillary_delete_from_cart"),
    /**
     * ANCILLARY is dropped, so the string is just "start_payment"; the PayPal variant below sends
     * "start_payment_paypal".
     */
    ACTION_ANCILLARY_START_PAYMENT("start_payment"),
    ACTION_ANCILLARY_START_PAYMENT_PAYPAL("start_payment_paypal"),
    ACTION_CHECKIN_COMPLETED("checkin_completed"),
    ACTION_CHECKIN_FAILED("checkin_error"),
    ACTION_PAYMENT_COMPLETED("payment_completed"),
    ACTION_PAYMENT_ERROR("payment_error"),
    ACTION_SEND_RECAP_EMAIL("send_recap_email"),
    ACTION_SHARE_BOARDING_PASS("share_boarding_pass"),
    ACTION_SAVE_BOARDING_PASS("save_boarding_pass"),
    ACTION_SAVE_BOARDING_PASS_ALL("save_boarding_pass_all"),
    ACTION_SEND_BOARDING_PASS_ALL("send_boarding_pass_all"),
    ACTION_SAVE_GOOGLE_WALLET("save_google_wallet"),
    ACTION_POPUP_DEEPLINK("deeplink_popup"),
    ACTION_POPUP_DEEPLINK_DESKS("deeplink_desk_popup"),

    ACTION_SELECT_PASSENGERS("select_passengers"),
    ACTION_SEARCH_FLIGHT_TYPE("search_flight_type"),
    ACTION_SEARCH_FLIGHT_COMPLETED("search_flight_completed"),
    ACTION_PAYMENT_3DS("payment_3DS"),
    ACTION_START_END_PAYMENT("start_end_payment"),
    ACTION_END_PAYMENT_ERROR("end_payment_error"),
    ACTION_ADD_MY_FLIGHT("add_my_flight"),
    /**
     * ACTION_BOOKING_ADD_MY_FLIGHT also sends "add_my_flight_booking".
     */
    ACTION_ADD_MY_FLIGHT_BOOKING("add_my_flight_booking"),
    ACTION_ADD_MY_FLIGHT_CHECKIN("add_my_flight_checkin"),
    ACTION_CHECKIN_FROM_MY_FLIGHT("checkin_from_my_flight"),
    ACTION_CHECKIN_FROM_CARD_IN_HOME("checkin_from_card_in_home"),
    ACTION_BOOKING_ADD_MY_FLIGHT("add_my_flight_booking"),
    ACTION_DELETE_CHECKIN("delete_checkin"),
    ACTION_FLIGHTS_SEGMENT_CLOSE("flights_segment_close"),
    ACTION_CLEAR_ANCILLARIES_SESSION_END("clear_ancillaries_session_end"),
    ACTION_SELF_CERTIFICATION_COMPLETED("self_certification_completed"),

    ACTION_HOME_FAVORITE_DESTINATION_START_BOOKING("favorite_destination_start_booking"),
    ACTION_HOME_ADD_FAVORITE_DESTINATION("favorite_destinations_add_button"),
    ACTION_SAVE_FAVORITE_DESTINATION("save_favorite_destinations"),
    ACTION_LOYALTY_LOGIN_SUCCESS("loyalty_login_success"),
    ACTION_LOYALTY_LOGIN_ERROR("loyalty_login_error"),
    ACTION_PRESSREADER_HOME_CTA("press_reader_home_cta"),
    ACTION_MEMBER_GET_MEMBER_ERROR("member_get_member_query_error"),
    ACTION_MEMBER_GET_MEMBER_SUCCESS("member_get_member_query_success"),
    ACTION_COMMERCIAL_BANNER("commercial_banner_tapped"),

    /**
     * The BOOKING_ part of these names is usually absent from their strings, e.g. this one sends
     * "finger_print_error", and some strings are a single word such as "cluster" or "switch".
     */
    ACTION_BOOKING_MANAGED_FINGERPRINT_ERROR("finger_print_error"),
    ACTION_BOOKING_USER_PROBE_ERROR("errori"),
    ACTION_BOOKING_MANAGED_ADD_MY_FLIGHT("add_my_flight"),
    ACTION_BOOKING_USER_INTRO_DISABLED("user_disabled_intro_video"),
    ACTION_BOOKING_USER_INTRO_ENABLED("user_enabled_intro_video"),
    ACTION_BOOKING_SEND_CLUSTER_EVENTS("cluster"),
    ACTION_BOOKING_SPECIAL_OFFERS_DETAIL("special_offers_detail"),
    ACTION_BOOKING_SPECIAL_OFFERS_LIST("special_offers_list"),
    ACTION_BOOKING_ERROR_TIMETABLE("error_time_table"),
    ACTION_BOOKING_ERROR_BOOKING("error_booking"),
    ACTION_BOOKING_TOUCHID("touch_id"),
    ACTION_BOOKING_PAYMENT_3DS("payment_3ds"),
    ACTION_BOOKING_TIMETABLE("time_table"),
    ACTION_BOOKING_FLIGHT_STATUS("flight_status"),
    /**
     * ACTION_BOOKING_PURCHASE sends the same "purchase".
     */
    ACTION_ANCILLARY_PAYMENT("purchase"),
    ACTION_BOOKING_NEW_CHECKIN_API_KO("new_checkin_api_ko"),
    ACTION_BOOKING_CHECKIN_SEARCH_EVENT("checkin_search"),
    ACTION_BOOKING_SWITCH_FROM_TO_EVENT("switch"),
    ACTION_BOOKING_MASCHERINA_EVENT("info_utilizzo_mascherina"),
    ACTION_BOOKING_SEARCH_EVENT("search"),
    ACTION_BOOKING_ADD_TO_CART_EVENT("add_to_cart"),
    ACTION_BOOKING_BEGIN_CHECKOUT_EVENT("begin_checkout"),
    ACTION_BOOKING_LOGIN_MANAGED_ERROR_EVENT("login_managed_error"),
    ACTION_BOOKING_CHECKIN_EVENT("checkin"),
    ACTION_CHECKIN_FROM_THANK_YOU("checkin_from_thankyou_page"),
    ACTION_BOOKING_MANAGED_ERROR_EVENT("managed_error"),
    ACTION_BOOKING_PURCHASE("purchase"),
    ACTION_BOOKING_INFO_DATA_FLIGHT("info_data_flight"),
    ACTION_BOOKING_INFO_FLIGHT_NULL("info_flight_null"),
    ACTION_BOOKING_INFO_FLIGHT_NULL_ON_CREATION("info_flight_null_on_creation"),
    ACTION_BOOKING_INFO_DATA_FLIGHT_BLANK_ON_CREATION("info_data_flight_blank_on_creation"),
    ACTION_BOOKING_INFO_DATA_FLIGHT_NULL_ON_CREATION("info_data_flight_null_on_creation"),
    ACTION_BOOKING_INFO_DATA_FLIGHT_BLANK("info_data_flight_blank"),
    ACTION_BOOKING_INFO_DATA_FLIGHT_NULL("info_data_flight_null"),
    ACTION_BOOKING_THANKYOU_PAGE_TO_CHECKIN("thankyou_page_to_checkin"),
    ACTION_BOOKING_THANKYOU_PAGE_TO_MANAGE_MY_FLIGHTS("thankyou_page_to_manage_my_flights"),
    ACTION_BOOKING_INFO_DATA_FLIGHT_MALFORMED("info_data_flight_malformed"),
    /**
     * The lone semicolon ends the constant list; it is required because fields and a constructor
     * follow.
     */
    ;


    /**
     * Fixed per constant at class initialisation and never reassigned.
     */
    private final String value;

    AnalyticsEvent(String value) {
        this.value = value;
    }

    /**
     * Returns the declared string, not name(): SCREEN_HOME.getValue() gives "home", while
     * SCREEN_HOME.name() gives "SCREEN_HOME".
     */
    public String getValue() {
        return value;
    }


}
