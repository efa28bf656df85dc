// Stands in for goSell's payment records: charges, tokens, authorizations and phone numbers.
package company.tap.gosellapi.internal.api.models

class Charge(val id: String)

class Token

class Authorize

class PhoneNumber(val countryCode: String, val number: String?)
