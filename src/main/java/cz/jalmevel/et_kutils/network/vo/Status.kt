/*
 * The states a Resource can report: success, two error kinds, and loading.
 */
package cz.jalmevel.et_kutils.network.vo

enum class Status {
    SUCCESS,
    ERROR,
    ERROR_CONNECTION,
    LOADING
}
