/*
 * Converts a nullable insights response tree (InsightsDTO and the DTOs nested in it) into app
 * models whose fields are not null, putting fixed placeholder text such as "Unknown", "Check Now",
 * "Tip of the Day" or an empty string wherever a field or sub-object is null. The one public
 * entry, mapInsightsResult, passes the data to mapHoroscopeData, which calls mapInsights for the
 * daily horoscope and mapZodiacSigns for the sign summary; mapInsights then calls one small mapper
 * per section. Most section mappers return null for a null DTO and leave the caller to choose the
 * fallback, so the same placeholders are written in several places and must be changed together.
 * The class keeps no mutable state.
 */
package app.insights.mapper;

import com.calritro.featureinsights.data.model.DailyHoroscopeContentDto;
import com.calritro.featureinsights.data.model.DailyHoroscopeDto;
import com.calritro.featureinsights.data.model.DailyReadingDto;
import com.calritro.featureinsights.data.model.HoroscopeDataDto;
import com.calritro.featureinsights.data.model.InsightsDTO;
import com.calritro.featureinsights.data.model.LifeAspectDto;
import com.calritro.featureinsights.data.model.RecommendationItemDto;
import com.calritro.featureinsights.data.model.RecommendationsDto;
import com.calritro.featureinsights.data.model.TipOfDayDto;
import com.calritro.featureinsights.data.model.UserDto;
import com.calritro.featureinsights.data.model.ZodiacSignDto;
import com.calritro.featureinsights.data.model.ZodiacSignsDataDto;
import com.calritro.featureinsights.data.model.ZodiacSignsDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class InsightsMapper {
    /**
     * Single shared instance; the private constructor below prevents others, and the helper
     * methods call each other through this field.
     */
    public static final InsightsMapper INSTANCE = new InsightsMapper();

    private InsightsMapper() {
    }

    /**
     * Builds a complete DailyHoroscope and never returns null. A null DTO gives the same
     * all-placeholder value as defaultInsights. Otherwise each section falls back on its own, so
     * one missing section leaves the others intact.
     */
    private final DailyHoroscope mapInsights(DailyHoroscopeDto dto) {
        if (dto == null) {
            return defaultInsights();
        }
        // mapUser returns null only when the user DTO itself is null; this fallback uses the same
        // name and avatar values that mapUser uses for null fields.
        User user = mapUser(dto.getUser());
        if (user == null) {
            user = new User("Unknown User", "");
        }
        ZodiacSignList zodiacSigns = mapZodiacSignsData(dto.getZodiacSigns());
        // Three placeholders, one each for the sun, moon and ascendant slots, in the order
        // mapZodiacSignsData fills them.
        if (zodiacSigns == null) {
            zodiacSigns = new ZodiacSignList(
                    new ZodiacSign("Unknown", ""),
                    new ZodiacSign("Unknown", ""),
                    new ZodiacSign("Unknown", "")
            );
        }
        List<LifeAspectDto> lifeAspectsDto = dto.getLifeAspects();
        List<LifeAspect> lifeAspects;
        // Entries that map to null, meaning null elements in the list, are dropped rather than
        // replaced. The result can therefore be shorter than the input: [a, null, b] gives two
        // aspects. A null list gives an empty list.
        if (lifeAspectsDto != null) {
            Iterable lifeAspectDtos = (Iterable) lifeAspectsDto;
            Collection mapped = new ArrayList();
            for (Object element : lifeAspectDtos) {
                LifeAspectDto lifeAspectDto = (LifeAspectDto) element;
                LifeAspect mapLifeAspect = INSTANCE.mapLifeAspect(lifeAspectDto);
                if (mapLifeAspect != null) {
                    mapped.add(mapLifeAspect);
                }
            }
            lifeAspects = (List) mapped;
        } else {
            lifeAspects = CollectionsKt.emptyList();
        }
        // The fallback arguments match the per-field defaults inside mapDailyHoroscope: empty
        // date, "Daily Horoscope" title, no blur, "Check Now" call to action.
        DailyHoroscopeContent mapDailyHoroscope = mapDailyHoroscope(dto.getDailyHoroscope());
        if (mapDailyHoroscope == null) {
            mapDailyHoroscope = new DailyHoroscopeContent("", "Daily Horoscope", "", "", false, "Check Now", "");
        }
        // Compatibility and reading share one DTO type and one mapper. Only their argument
        // positions in the DailyHoroscope constructor below tell them apart: compatibility comes
        // first, then reading.
        DailyReading mapDailyCard = mapDailyCard(dto.getDailyCompatibility());
        if (mapDailyCard == null) {
            mapDailyCard = new DailyReading("", false, "Check Now", "");
        }
        DailyReading mapDailyCard2 = mapDailyCard(dto.getDailyReading());
        if (mapDailyCard2 == null) {
            mapDailyCard2 = new DailyReading("", false, "Check Now", "");
        }
        TipOfDay mapTipOfDay = mapTipOfDay(dto.getTipOfDay());
        if (mapTipOfDay == null) {
            mapTipOfDay = new TipOfDay("Tip of the Day", "");
        }
        // Used only when the whole recommendations object is null. A missing positive or negative
        // group alone is filled inside mapRecommendations.
        Recommendations mapRecommendations = mapRecommendations(dto.getRecommendations());
        if (mapRecommendations == null) {
            mapRecommendations = new Recommendations(
                    new RecommendationGroup("", CollectionsKt.emptyList()),
                    new RecommendationGroup("", CollectionsKt.emptyList())
            );
        }
        return new DailyHoroscope(
                user,
                zodiacSigns,
                lifeAspects,
                mapDailyHoroscope,
                mapDailyCard,
                mapDailyCard2,
                mapTipOfDay,
                mapRecommendations
        );
    }

    /**
     * Builds a new all-placeholder DailyHoroscope on each call. Its values duplicate the
     * per-section fallbacks in mapInsights and must stay in step with them.
     */
    private final DailyHoroscope defaultInsights() {
        return new DailyHoroscope(
                new User("Unknown User", ""),
                new ZodiacSignList(
                        new ZodiacSign("Unknown", ""),
                        new ZodiacSign("Unknown", ""),
                        new ZodiacSign("Unknown", "")
                ),
                CollectionsKt.emptyList(),
                new DailyHoroscopeContent("", "Daily Horoscope", "", "", false, "Check Now", ""),
                new DailyReading("", false, "Check Now", ""),
                new DailyReading("", false, "Check Now", ""),
                new TipOfDay("Tip of the Day", ""),
                new Recommendations(
                        new RecommendationGroup("", CollectionsKt.emptyList()),
                        new RecommendationGroup("", CollectionsKt.emptyList())
                )
        );
    }

    /**
     * Returns null for a null DTO. Each null field falls back on its own, and a null isToShowBlur
     * becomes false.
     */
    private final DailyHoroscopeContent mapDailyHoroscope(DailyHoroscopeContentDto dto) {
        if (dto == null) {
            return null;
        }
        return new DailyHoroscopeContent(
                dto.getDate() != null ? dto.getDate() : "",
                dto.getTitle() != null ? dto.getTitle() : "Daily Horoscope",
                dto.getContent() != null ? dto.getContent() : "",
                dto.getIcon() != null ? dto.getIcon() : "",
                dto.isToShowBlur() != null ? dto.isToShowBlur().booleanValue() : false,
                dto.getCtaText() != null ? dto.getCtaText() : "Check Now",
                dto.getDescription() != null ? dto.getDescription() : ""
        );
    }

    /**
     * Same pattern as mapDailyHoroscope, but a null title becomes an empty string here, not "Daily
     * Horoscope".
     */
    private final DailyReading mapDailyCard(DailyReadingDto dto) {
        if (dto == null) {
            return null;
        }
        return new DailyReading(
                dto.getTitle() != null ? dto.getTitle() : "",
                dto.isToShowBlur() != null ? dto.isToShowBlur().booleanValue() : false,
                dto.getCtaText() != null ? dto.getCtaText() : "Check Now",
                dto.getDescription() != null ? dto.getDescription() : ""
        );
    }

    /**
     * A null DTO gives default insights, an all-"Unknown" sign summary with an empty photo URL,
     * and false. mapInsightsResult builds the same shape for a null response.
     */
    private final HoroscopeData mapHoroscopeData(HoroscopeDataDto dto) {
        if (dto == null) {
            return new HoroscopeData(
                    defaultInsights(),
                    new ZodiacSigns("Unknown", "Unknown", "Unknown", ""),
                    false
            );
        }
        // mapInsights never returns null, so unlike the zodiac summary on the next line, no
        // fallback is needed.
        DailyHoroscope mapInsights = INSTANCE.mapInsights(dto.getDailyHoroscope());
        ZodiacSigns mapZodiacSigns = INSTANCE.mapZodiacSigns(dto.getZodiacSigns());
        if (mapZodiacSigns == null) {
            mapZodiacSigns = new ZodiacSigns("Unknown", "Unknown", "Unknown", "");
        }
        // A null subscription flag is read as false.
        return new HoroscopeData(
                mapInsights,
                mapZodiacSigns,
                dto.isSubscriptionActive() != null ? dto.isSubscriptionActive().booleanValue() : false
        );
    }

    /**
     * Returns null for a null DTO. The int cast truncates toward zero, so 72.9 becomes 72 and -0.5
     * becomes 0. A null percentage becomes 0, NaN also becomes 0, and values beyond the int range
     * clamp to Integer.MIN_VALUE or MAX_VALUE.
     */
    private final LifeAspect mapLifeAspect(LifeAspectDto dto) {
        if (dto == null) {
            return null;
        }
        return new LifeAspect(
                dto.getType() != null ? dto.getType() : "",
                dto.getPercentage() != null ? (int) dto.getPercentage().doubleValue() : 0,
                dto.getLabel() != null ? dto.getLabel() : ""
        );
    }

    /**
     * The items list is passed through as it is, and its entries are not checked. Only a null list
     * is replaced, with an empty one.
     */
    private final RecommendationGroup mapRecommendationGroup(RecommendationItemDto dto) {
        if (dto == null) {
            return null;
        }
        return new RecommendationGroup(
                dto.getTitle() != null ? dto.getTitle() : "",
                dto.getItems() != null ? dto.getItems() : CollectionsKt.emptyList()
        );
    }

    /**
     * Returns null only for a null DTO. The positive and negative groups each fall back to an
     * untitled empty group on their own, so a response with only one of them still gives two
     * groups.
     */
    private final Recommendations mapRecommendations(RecommendationsDto dto) {
        if (dto == null) {
            return null;
        }
        RecommendationGroup mapRecommendationGroup = INSTANCE.mapRecommendationGroup(dto.getPositive());
        if (mapRecommendationGroup == null) {
            mapRecommendationGroup = new RecommendationGroup("", CollectionsKt.emptyList());
        }
        RecommendationGroup mapRecommendationGroup2 = INSTANCE.mapRecommendationGroup(dto.getNegative());
        if (mapRecommendationGroup2 == null) {
            mapRecommendationGroup2 = new RecommendationGroup("", CollectionsKt.emptyList());
        }
        return new Recommendations(mapRecommendationGroup, mapRecommendationGroup2);
    }

    /**
     * Returns null for a null DTO. Otherwise a null title becomes "Tip of the Day" and a null
     * message becomes empty.
     */
    private final TipOfDay mapTipOfDay(TipOfDayDto dto) {
        if (dto == null) {
            return null;
        }
        return new TipOfDay(
                dto.getTitle() != null ? dto.getTitle() : "Tip of the Day",
                dto.getMessage() != null ? dto.getMessage() : ""
        );
    }

    /**
     * Returns null for a null DTO. Otherwise a null name becomes "Unknown User" and a null avatar
     * URL becomes empty.
     */
    private final User mapUser(UserDto dto) {
        if (dto == null) {
            return null;
        }
        return new User(
                dto.getName() != null ? dto.getName() : "Unknown User",
                dto.getAvatarUrl() != null ? dto.getAvatarUrl() : ""
        );
    }

    /**
     * Returns null for a null DTO. Otherwise a null sign becomes "Unknown" and a null icon becomes
     * empty.
     */
    private final ZodiacSign mapZodiacSign(ZodiacSignDto dto) {
        if (dto == null) {
            return null;
        }
        return new ZodiacSign(
                dto.getSign() != null ? dto.getSign() : "Unknown",
                dto.getIcon() != null ? dto.getIcon() : ""
        );
    }

    /**
     * Maps the sun, moon and ascendant entries in that order. Each null entry becomes an "Unknown"
     * sign on its own, and null is returned only when the whole DTO is null.
     */
    private final ZodiacSignList mapZodiacSignsData(ZodiacSignsDataDto dto) {
        if (dto == null) {
            return null;
        }
        ZodiacSign mapZodiacSign = INSTANCE.mapZodiacSign(dto.getSun());
        if (mapZodiacSign == null) {
            mapZodiacSign = new ZodiacSign("Unknown", "");
        }
        ZodiacSign mapZodiacSign2 = INSTANCE.mapZodiacSign(dto.getMoon());
        if (mapZodiacSign2 == null) {
            mapZodiacSign2 = new ZodiacSign("Unknown", "");
        }
        ZodiacSign mapZodiacSign3 = INSTANCE.mapZodiacSign(dto.getAscendant());
        if (mapZodiacSign3 == null) {
            mapZodiacSign3 = new ZodiacSign("Unknown", "");
        }
        return new ZodiacSignList(mapZodiacSign, mapZodiacSign2, mapZodiacSign3);
    }

    /**
     * Flat form of the signs: plain names plus a sun-sign photo URL, as opposed to the
     * icon-bearing ZodiacSignList. Returns null only for a null DTO, and the caller supplies the
     * fallback.
     */
    private final ZodiacSigns mapZodiacSigns(ZodiacSignsDto dto) {
        ZodiacSigns result = null;
        if (dto != null) {
            String sunSignPhotoUrl;
            String sunSign = dto.getSunSign() != null ? dto.getSunSign() : "Unknown";
            String moonSign = dto.getMoonSign() != null ? dto.getMoonSign() : "Unknown";
            String ascendant = dto.getAscendant() != null ? dto.getAscendant() : "Unknown";
            String photoUrl = dto.getSunSignPhotoUrl();
            if (photoUrl != null) {
                sunSignPhotoUrl = photoUrl;
            } else {
                sunSignPhotoUrl = "";
            }
            result = new ZodiacSigns(sunSign, moonSign, ascendant, sunSignPhotoUrl);
        }
        return result;
    }

    /**
     * Public entry point; never returns null. A null response gives default data and success
     * false. Otherwise a null success flag is also read as false, whatever the data holds.
     */
    public final HoroscopeResponse mapInsightsResult(InsightsDTO dto) {
        if (dto == null) {
            return new HoroscopeResponse(
                    new HoroscopeData(
                            defaultInsights(),
                            new ZodiacSigns("Unknown", "Unknown", "Unknown", ""),
                            false
                    ),
                    false
            );
        }
        return new HoroscopeResponse(
                INSTANCE.mapHoroscopeData(dto.getData()),
                dto.getSuccess() != null ? dto.getSuccess().booleanValue() : false
        );
    }
}
