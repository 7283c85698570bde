package app.flow

import androidx.datastore.core.DataStore
import app.entities.SystemEntity

/**
 * The DataStore that keeps the cached system (metadata, configuration); the one that
 * SystemMetadataRepository reads and writes.
 */
typealias SystemDataStore = DataStore<SystemEntity>
