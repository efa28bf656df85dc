/*
 * Wraps one PrincipleModel under setting, which stays null until assigned.
 */
package com.app.dealapp.models.PrincipleResponse

class PrincipleResponse {
    var setting: PrincipleModel? = null
}
