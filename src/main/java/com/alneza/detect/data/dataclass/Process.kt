/*
 * Value holder pairing a process name with its time, both kept as strings.
 */
package com.alneza.detect.data.dataclass

data class Process(
    val processName: String,
    val processTime: String
)
