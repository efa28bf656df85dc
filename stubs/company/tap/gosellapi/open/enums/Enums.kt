// Stands in for goSell's modes.
package company.tap.gosellapi.open.enums

enum class AppearanceMode { WINDOWED_MODE }

enum class TransactionMode { PURCHASE, TOKENIZE_CARD, TOKENIZE_CARD_NO_UI, SAVE_CARD, SAVE_CARD_NO_UI }
