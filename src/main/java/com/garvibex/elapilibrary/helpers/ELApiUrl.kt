package com.garvibex.elapilibrary.helpers

class ELApiUrl {
    companion object {
        private const val URL = "https://elapi.example:2030/fenceguard/v1"
        /**
         * request is appended verbatim, so it needs a leading slash, e.g. "/command". The system
         * property elapi.url, when set, replaces the default base URL.
         */
        fun createURLWithRequests(request: String): String {
            return "${System.getProperty("elapi.url", URL)}$request"
        }
    }

}
