// Stands in for goSell's error report.
package company.tap.gosellapi.internal.api.callbacks

class GoSellError
