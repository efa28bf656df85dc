/*
 * A nullable id and name pair; ListDialog shows these as its rows.
 */
package com.app.dealapp.models

class ListModel(var id: Int?, var name: String?)
