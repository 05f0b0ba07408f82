package fr.fentefen.lefigarov3.data.model.helper

import fr.fentefen.lefigarov3.data.model.keywords.KeywordFamily

/**
 * One entry of the hot keywords file: a family of keywords (null when the entry has none).
 */
class KeywordFamilyResponse(val keywordFamily: KeywordFamily?)
