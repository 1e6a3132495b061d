/*
 * Holds a Koin container alongside an empty private instance map.
 */
package app.di

import org.koin.core.Koin

class KoinHolder (private val _koin: Koin) {
        private val instances = HashMap<Any, Any>()
}
