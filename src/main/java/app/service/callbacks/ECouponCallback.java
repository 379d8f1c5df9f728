/*
 * Listener for e-coupon results after one is applied or removed; failures come through onError.
 */
package app.service.callbacks;

import com.dratefen.mobile.model.ita.booking.ecoupon.acquista.ECouponBO;

public interface ECouponCallback extends ErrorCallback {
    void onECouponApplied(ECouponBO eCoupon);
    void onECouponRemoved(ECouponBO eCoupon);
}
