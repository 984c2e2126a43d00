/*
 * Declares an interface with no members, so it has no endpoints.
 */
package com.alneza.detect.network

interface ApiService {}
