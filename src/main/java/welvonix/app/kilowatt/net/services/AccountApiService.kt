/*
 * Declares the account service interface, which declares no requests.
 */
package welvonix.app.kilowatt.net.services

interface AccountApiService
