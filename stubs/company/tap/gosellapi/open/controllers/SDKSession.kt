// Stands in for goSell's payment session: billing is not rebuilt, so a tap on the pay button fails unpaid.
package company.tap.gosellapi.open.controllers

import android.app.Activity
import company.tap.gosellapi.open.buttons.PayButtonView
import company.tap.gosellapi.open.delegate.SessionDelegate
import company.tap.gosellapi.open.enums.TransactionMode
import company.tap.gosellapi.open.models.Customer
import company.tap.gosellapi.open.models.TapCurrency
import java.math.BigDecimal

class SDKSession {
    private var delegate: SessionDelegate? = null
    lateinit var transactionMode: TransactionMode

    fun addSessionDelegate(delegate: SessionDelegate) {
        this.delegate = delegate
    }

    /**
     * These setters keep nothing: currency, customer, amount, card saving, 3-D Secure and payment
     * type are dropped, whereas goSell uses them to build the charge.
     */
    fun instantiatePaymentDataSource() {}

    fun setTransactionCurrency(currency: TapCurrency) {}

    fun setCustomer(customer: Customer) {}

    fun setAmount(amount: BigDecimal) {}

    fun isUserAllowedToSaveCard(allowed: Boolean) {}

    fun isRequires3DSecure(required: Boolean) {}

    fun setPaymentType(type: String) {}

    fun setButtonView(button: PayButtonView, activity: Activity, requestCode: Int) {
        button.getPayButton().setOnClickListener { delegate?.paymentFailed(null) }
    }
}
