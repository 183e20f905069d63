package app.net.api

import app.network.ApiErrorHandler

/**
 * Repository with no calls of its own: others run their requests and answers through it, so a
 * login-expired answer logs the user out there too.
 */
object DefaultRepository : ApiErrorHandler()
