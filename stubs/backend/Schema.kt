// Stand-in for the app's backend, which can't be had here: loads stubs/backend/schema.graphqls
// (from the classpath, else from the working directory).
package stubs.backend

import java.io.File

fun schemaText(): String =
    Backend::class.java.getResource("/stubs/backend/schema.graphqls")?.readText()
        ?: File("stubs/backend/schema.graphqls").takeIf { it.exists() }?.readText()
        ?: File(System.getProperty("backend.schema", "schema.graphqls")).readText()
