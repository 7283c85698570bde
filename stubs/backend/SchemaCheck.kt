// Stand-in for the app's backend, which can't be had here: this check reads every operation
// document from src/main/java/app/graphql (*Query.kt, *Mutation.kt) and validates it against
// stubs/backend/schema.graphqls. Run: SchemaCheckKt [sourceDir]; exit code 1 if one fails.
package stubs.backend

import graphql.parser.Parser
import graphql.schema.idl.SchemaParser
import graphql.schema.idl.UnExecutableSchemaGenerator
import graphql.validation.Validator
import java.io.File
import java.util.Locale
import kotlin.system.exitProcess

/** The document text of one operation file: a string starting with "query " or "mutation ". */
fun documentOf(source: String): String? {
    val raw = Regex("\"\"\"\\s*((?:query|mutation) .*?)\"\"\"", RegexOption.DOT_MATCHES_ALL).find(source)?.groupValues?.get(1)
        ?: Regex("\"((?:query|mutation) (?:[^\"\\\\]|\\\\.)*)\"").find(source)?.let { first ->
            // A document may be split into "..." + "..." parts.
            val part = Regex("\\s*\\+\\s*\"((?:[^\"\\\\]|\\\\.)*)\"")
            generateSequence(first) { prev -> part.matchAt(source, prev.range.last + 1) }.joinToString("") { it.groupValues[1] }
        }
        ?: return null
    return raw.trim().replace("\${'$'}", "$").replace("\\$", "$").replace("\\\"", "\"")
}

fun main(args: Array<String>) {
    val dir = File(args.getOrElse(0) { "src/main/java/app/graphql" })
    val schema = UnExecutableSchemaGenerator.makeUnExecutableSchema(SchemaParser().parse(schemaText()))
    val files = dir.listFiles { f -> f.name.endsWith("Query.kt") || f.name.endsWith("Mutation.kt") }!!.sortedBy { it.name }
    var failed = 0
    for (f in files) {
        val doc = documentOf(f.readText())
        val errors = if (doc == null) listOf("no document found") else try {
            Validator().validateDocument(schema, Parser.parse(doc), Locale.ENGLISH).map { it.message }
        } catch (e: Exception) { listOf("parse: ${e.message}") }
        if (errors.isNotEmpty()) failed++
        println((if (errors.isEmpty()) "ok   " else "FAIL ") + f.name + errors.joinToString("") { "\n     $it" })
    }
    println("${files.size - failed}/${files.size} documents validate")
    if (failed > 0 || files.isEmpty()) exitProcess(1)
}
