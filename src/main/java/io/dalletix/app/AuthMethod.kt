/*
 * Names the two ways a host entry can authenticate: password or key.
 */
package io.dalletix.app

enum class AuthMethod { PASSWORD, KEY }
