/*
 * One question's title and answer, both nullable strings.
 */
package com.app.dealapp.models

class QuestionModel {
    var title: String? = null
    var answer: String? = null
}
