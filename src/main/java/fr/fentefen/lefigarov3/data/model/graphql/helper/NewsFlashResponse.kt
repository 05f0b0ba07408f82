/*
 * Gson shape of a news flash item from a GraphQL response, where the JSON keys __typename,
 * breadcrumb and standfirst map to differently named properties. Every field is nullable except
 * the two counts and the premium flag.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import com.google.gson.annotations.SerializedName

class NewsFlashResponse(
        @SerializedName("__typename") val type: String?,
        val id: String?,
        val url: String?,
        val publishedAt: String?,
        val modifiedAt: String?,
        @SerializedName("breadcrumb") val sections: List<ArticleSectionResponse>?,
        val headline: String?,
        @SerializedName("standfirst") val standFirst: String?,
        val authors: List<AuthorResponse>?,
        val mainMedia: MainMediaResponse?,
        val body: BodyResponse?,
        val commentCount: Int = 0,
        val shareCount: Int = 0,
        val isPremium: Boolean = false,
        val recommendedContent: List<RecommendedArticleResponse>?
)
