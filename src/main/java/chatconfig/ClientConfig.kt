/*
 * Holds only the client id that a chat's widget helper is built from.
 */
package chatconfig

class ClientConfig(@JvmField val clientId: String)
