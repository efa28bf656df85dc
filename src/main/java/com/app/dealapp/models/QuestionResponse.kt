/*
 * Wraps a nullable list of QuestionModel entries under the questions field.
 */
package com.app.dealapp.models

import java.util.ArrayList

class QuestionResponse {
    var questions: ArrayList<QuestionModel>? = null
}
