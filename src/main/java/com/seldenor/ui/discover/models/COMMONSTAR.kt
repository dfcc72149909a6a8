/*
 * Empty Kotlin class with no members, so its instances carry no data.
 */
package com.seldenor.ui.discover.models

class COMMONSTAR
