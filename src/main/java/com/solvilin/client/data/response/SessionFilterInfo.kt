/*
 * Groups four mutable option lists used to filter sessions; Java serialization of it succeeds only
 * if every element type is also Serializable.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

data class SessionFilterInfo(
    var rooms: ArrayList<RoomInfo>,
    var sessionTypes: ArrayList<SessionTypesInfo>,
    var sessionTemplates: ArrayList<SessionTemplateInfo>,
    var instructors: ArrayList<InstructorListInfo>
) : Serializable
