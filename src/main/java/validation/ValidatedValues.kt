/*
 * Merges preset values per key with registered suppliers into one map, checking each non-null
 * supplied value with the validator. consume reads preset values for a key from the front,
 * register queues suppliers, and build calls every supplier when it runs.
 */
package validation

import java.util.LinkedHashMap

class ValidatedValues(
    values: Map<String, List<*>>?,
    val validator: (Any) -> Boolean
) : ParameterSource {

    /**
     * Copies the caller's map, so consume reshapes only this copy.
     */
    private val values: LinkedHashMap<String, List<Any?>> = if (values != null) LinkedHashMap(values) else LinkedHashMap()
    private val registrations: LinkedHashMap<String, MutableList<() -> Any?>> = LinkedHashMap()

    override fun validate(value: Any): Boolean {
        return validator.invoke(value)
    }

    override fun build(): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>(values)

        registrations.forEach { (key, value) ->
            when (value.size) {
                1 -> {
                    value[0].invoke()?.also {
                        // check throws IllegalStateException when the validator rejects a value,
                        // which aborts the build.
                        check(validate(it))
                        map[key] = listOf(it)
                    }
                }
                else -> {
                    val list = ArrayList<Any?>(value.size)

                    for (v in value) {
                        list.add(v.invoke().also { if (it != null) check(validate(it)) })
                    }

                    map[key] = list
                }
            }
        }

        return map

    }

    override fun consume(key: String): Any? {
        val list = values.remove(key)

        return if (list.isNullOrEmpty()) null else {
            // For example, [a, b, c] returns a and leaves [b, c]; [a] returns a and removes the
            // key.
            if (list.size > 1) values[key] = list.subList(1, list.size)
            list[0]
        }
    }

    override fun register(key: String, supplier: () -> Any?): Registration {
        if (key.isBlank())
            throw IllegalArgumentException("Registered key is empty or blank")

        registrations.getOrPut(key) { mutableListOf() }.add(supplier)

        return Registration(this, key, supplier)
    }
}
