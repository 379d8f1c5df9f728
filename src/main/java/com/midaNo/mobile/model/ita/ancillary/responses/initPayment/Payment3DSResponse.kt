/*
 * Jackson maps this 3DS payment response: an optional form whose nested Form holds redirect HTML,
 * and an optional PayPal term URL, both defaulting to null.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.initPayment

import com.fasterxml.jackson.annotation.JsonProperty

class Payment3DSResponse(
    @JsonProperty("Model3DsPaymentForm")
    val paymentForm: Model3DsPaymentForm? = null,
    @JsonProperty("TermUrlPayPal")
    val termUrlPayPal: String? = null
) {

    class Model3DsPaymentForm(
        @JsonProperty("Form")
        val form: Form
    ) {
    }

    class Form(
        @JsonProperty("RedirectHTML")
        val redirectHtml: String = ""
    ) {
    }
}
