/*
 * Room entity for one recorded position tied to an idfa string; leaving id at 0 lets Room generate
 * it on insert.
 */
package com.valnozo.appconsentlibrary.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Location(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val idfa: String,
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long,
    val altitude: Double,
    val accuracy: Float,
    val bearing: Float,
    val speed: Float
)
