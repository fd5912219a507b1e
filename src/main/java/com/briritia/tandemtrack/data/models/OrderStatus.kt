/*
 * Order lifecycle states whose toString returns the title, so IDLE and REQUESTED print their own
 * names while the rest print Russian labels.
 */
package com.briritia.tandemtrack.data.models

import java.io.Serializable

enum class OrderStatus(val title: String) : Serializable {
    IDLE("IDLE"),
    REQUESTED("REQUESTED"),
    ACCEPTED("Принят"),
    HANDLING("Проверка готовности"),
    HANDLING_ACCEPT("Нужно подтвердить"),
    WORKING("Выполняется"),
    ENDED("Завершён"),
    CANCELED("отменён");

    override fun toString(): String {
        return title
    }
}
