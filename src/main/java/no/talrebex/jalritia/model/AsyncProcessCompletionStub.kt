/*
 * A single stateless instance of AsyncProcessCompletion that holds no data of its own.
 */
package no.talrebex.jalritia.model

object AsyncProcessCompletionStub : AsyncProcessCompletion()
