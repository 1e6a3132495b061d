package app.di

import org.koin.core.Koin as a_2

class KoinHolder (private val _koin: a_2) {
        /**
         * Entries are found by the key's equals and hashCode.
         */
        private val instances = HashMap<Any, Any>()
}
