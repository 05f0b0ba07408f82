/*
 * Holds one goal and formats it as time, a space, then name, appending "(CSC)" with no space for
 * own goals, e.g. "12 Dupont(CSC)".
 */
package fr.fentefen.lefigarov3.data.model.graphql.livescore

class ArticleDetailsGoal(val name: String, val time: String, val type: String?) {
    companion object {
        const val OWN_GOAL = "OWN_GOAL"
    }

    fun getDisplayInfo(): String {
        var info = time + " " + name
        if (type == OWN_GOAL) {
            info += "(CSC)"
        }
        return info
    }
}
