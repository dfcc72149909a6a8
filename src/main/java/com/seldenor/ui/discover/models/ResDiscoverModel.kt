/*
 * Groups four response lists, only RESIDINGDISTCITY nullable, as a VoipUpdateResponse subclass.
 */
package com.seldenor.ui.discover.models

import response.VoipUpdateResponse

data class ResDiscoverModel(
    val COMMONSTAR: List<COMMONSTAR>,
    val EDUCATIONS: List<EDUCATIONS>,
    val OCCUPATIONS: List<OCCUPATIONS>,
    val RESIDINGDISTCITY: List<RESIDINGDISTCITY>?
) : VoipUpdateResponse()
