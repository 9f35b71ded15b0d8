package app.sse

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StreamChunkParserTest {
    @Test
    fun countsObjectChunksAndStopsAtDone() {
        val parser = StreamChunkParser(Gson())
        parser.parseChunk("data: {\"event\":\"start\",\"data\":{\"message\":\"hi\"}}")
        parser.parseChunk("data: not json")
        parser.parseChunk("   ")
        parser.parseChunk("data: {\"event\":\"food\",\"data\":{\"name\":\"rice\"}}")
        assertFalse(parser.done)
        parser.parseChunk("data: [DONE]")
        assertTrue(parser.done)
        assertEquals(2, parser.eventCount)
        assertNull(parser.error)
    }

    @Test
    fun failedChunkKeepsItsMessageOrNamesTheEvent() {
        val parser = StreamChunkParser(Gson())
        parser.parseChunk("data: {\"event\":\"food\",\"success\":false,\"data\":{\"message\":\"no food\"}}")
        assertEquals("no food", parser.error)
        parser.parseChunk("{\"event\":\"kcal\",\"success\":false}")
        assertEquals("Stream chunk failed at event: kcal", parser.error)
    }
}
