/*
 * Unit tests of InsightsMapper.mapInsightsResult, fed InsightsDTO objects that Gson builds from
 * JSON text. They check the placeholders for absent or null input, the mapping of life aspects and
 * the compatibility and reading cards.
 */
package app.insights.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calritro.featureinsights.data.model.InsightsDTO;
import com.google.gson.Gson;
import org.junit.Test;

/** The insights screen's daily horoscope: placeholders for what the answer leaves out, and its aspects and cards. */
public class InsightsMapperTest {

    private static HoroscopeResponse map(String json) {
        return InsightsMapper.INSTANCE.mapInsightsResult(new Gson().fromJson(json, InsightsDTO.class));
    }

    @Test
    public void noAnswerGivesUnknownPlaceholdersAndNoSuccess() {
        // A null DTO still yields a full response, with every nested level present: success is
        // false, signs read "Unknown", the user is "Unknown User" and the subscription is
        // inactive.
        HoroscopeResponse r = InsightsMapper.INSTANCE.mapInsightsResult(null);
        assertFalse(r.getSuccess());
        assertEquals("Unknown", r.getData().getZodiacSigns().getSunSign());
        assertEquals("Unknown User", r.getData().getDailyHoroscope().getUser().getName());
        assertFalse(r.getData().isSubscriptionActive());
    }

    @Test
    public void eachMissingSignFallsBackOnItsOwn() {
        // The top-level zodiacSigns and the daily horoscope's zodiac_signs fall back each sign
        // separately. At the top, the absent sun becomes "Unknown" while the moon keeps Cancer.
        // Inside the horoscope, the sun keeps Leo while moon and ascendant become "Unknown".
        HoroscopeResponse r = map("{\"success\":true,\"data\":{\"zodiacSigns\":{\"moonSign\":\"Cancer\"},"
                + "\"dailyHoroscope\":{\"zodiac_signs\":{\"sun\":{\"sign\":\"Leo\"}}}}}");
        assertTrue(r.getSuccess());
        assertEquals("Unknown", r.getData().getZodiacSigns().getSunSign());
        assertEquals("Cancer", r.getData().getZodiacSigns().getMoonSign());
        ZodiacSignList signs = r.getData().getDailyHoroscope().getZodiacSigns();
        assertEquals("Leo", signs.getSun().getSign());
        assertEquals("Unknown", signs.getMoon().getSign());
        assertEquals("Unknown", signs.getAscendant().getSign());
    }

    @Test
    public void lifeAspectPercentIsTruncatedAndNullEntriesDropped() {
        // 72.9 becomes 72, truncated rather than rounded. The null entry is dropped, so three
        // entries give two. The entry without a percentage gets 0 and keeps its label.
        HoroscopeResponse r = map("{\"data\":{\"dailyHoroscope\":{\"life_aspects\":[{\"type\":\"love\",\"percentage\":72.9},null,{\"label\":\"Work\"}]}}}");
        java.util.List<LifeAspect> aspects = r.getData().getDailyHoroscope().getLifeAspects();
        assertEquals(2, aspects.size());
        assertEquals(72, aspects.get(0).getPercentage());
        assertEquals(0, aspects.get(1).getPercentage());
        assertEquals("Work", aspects.get(1).getLabel());
    }

    @Test
    public void compatibilityAndReadingCardsKeepTheirPlaces() {
        // Each card keeps the fields it was sent. The compatibility card's absent ctaText defaults
        // to "Check Now".
        DailyHoroscope h = map("{\"data\":{\"dailyHoroscope\":{\"daily_Compatibility\":{\"title\":\"Match\"},"
                + "\"daily_Reading\":{\"title\":\"Tarot\",\"isToShowBlur\":true}}}}").getData().getDailyHoroscope();
        assertEquals("Match", h.getDailyCompatibility().getTitle());
        assertEquals("Check Now", h.getDailyCompatibility().getCtaText());
        assertEquals("Tarot", h.getDailyReading().getTitle());
        assertTrue(h.getDailyReading().isToShowBlur());
    }
}
