package com.garvibex.elapilibrary.helpers

class ELApiUrl {
    companion object {
        private const val URL = "https://elapi.example:2030/fenceguard/v1"
        /**
         * request is appended verbatim, so it needs a leading slash, e.g. "/command".
         */
        fun createURLWithRequests(request: String): String {
            return "$URL$request"
        }
    }

}
