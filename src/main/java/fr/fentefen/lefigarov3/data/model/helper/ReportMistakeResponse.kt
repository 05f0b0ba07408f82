package fr.fentefen.lefigarov3.data.model.helper

/**
 * Answer to a mistake report: correct when it carries data and no error.
 */
class ReportMistakeResponse(val data: Any?, val errors: List<Any>?) {

    fun isCorrect(): Boolean = data != null && errors.isNullOrEmpty()
}
