/*
 * The three states a Resource reports: success, error or loading.
 */
package com.valnozo.appconsentlibrary.model

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
