package com.evdarix.onereader.data.tutorial

import fr.fentefen.lefigarov3.R

/** The pages of the reader's tutorial, in order: texts and picture as resource ids. */
enum class Tutorials(
    val title: Int,
    val description: Int,
    val image: Int,
    val surTitle: Int? = null,
    val subTitle: Int? = null,
) {
    ARTICLES(R.string.or_tutorial_articles_title, R.string.or_tutorial_articles_description, R.drawable.or_tutorial_articles),
    ARTICLES_LONG_PRESS(
        R.string.or_tutorial_articles_long_press_title,
        R.string.or_tutorial_articles_long_press_description,
        R.drawable.or_tutorial_articles_long_press,
    ),
}
