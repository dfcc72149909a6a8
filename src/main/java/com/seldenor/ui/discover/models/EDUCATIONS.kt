/*
 * Empty Kotlin class; it declares no properties or methods.
 */
package com.seldenor.ui.discover.models

class EDUCATIONS
