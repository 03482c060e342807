/*
 * Declares one no-argument callback per room tool entry.
 */
package app.toolbar

interface RoomToolListener {
    fun toCoursewareRelated()
    fun toRoomControl()
    fun toRoomBeauty()
    fun toOther()
    fun toMic()
    fun toCamera()
    fun toNavigation()
}
