// Stands in for goSell's session models: the customer, the currency and the saved cards.
package company.tap.gosellapi.open.models

import company.tap.gosellapi.internal.api.models.PhoneNumber

class TapCurrency(val isoCode: String)

class CardsList

class Customer private constructor(val id: String?) {
    var firstName: String? = null
    var middleName: String? = null
    var lastName: String? = null
    var email: String? = null
    var phone: PhoneNumber? = null
    var metadata: String? = null

    class CustomerBuilder(id: String?) {
        private val customer = Customer(id)

        fun firstName(name: String?) = apply { customer.firstName = name }
        fun middleName(name: String?) = apply { customer.middleName = name }
        fun lastName(name: String?) = apply { customer.lastName = name }
        fun email(email: String?) = apply { customer.email = email }
        fun phone(phone: PhoneNumber) = apply { customer.phone = phone }
        fun metadata(metadata: String?) = apply { customer.metadata = metadata }
        fun build() = customer
    }
}
