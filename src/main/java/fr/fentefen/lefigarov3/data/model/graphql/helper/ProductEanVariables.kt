/*
 * Groups nullable EAN, site and publication id with data-class equality.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

data class ProductEanVariables(val ean: String?,
                               val site: String?,
                               val publicationId: String?)
