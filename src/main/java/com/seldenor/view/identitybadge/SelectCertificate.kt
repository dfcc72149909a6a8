/*
 * Callback contract: implementers handle clickAction, which receives a status string and a
 * document type string.
 */
package com.seldenor.view.identitybadge

interface SelectCertificate {

    fun clickAction(status: String, docType: String)
}
