package app.astro.model

import com.calritro.featuredailyhoroscope.data.AboutHoroscopeSectionConfigDto
import com.calritro.featuredailyhoroscope.data.ArcGradientDto
import com.calritro.featuredailyhoroscope.data.FooterSectionConfigDto
import com.calritro.featuredailyhoroscope.data.HeaderSectionConfigDto
import com.calritro.featuredailyhoroscope.data.HoroscopeConfigDto
import com.calritro.featuredailyhoroscope.data.HoroscopeSectionConfigDto
import com.calritro.featuredailyhoroscope.data.RecommendationSectionDto
import com.calritro.featuredailyhoroscope.data.ScoreSectionConfigDto
import com.calritro.featuredailyhoroscope.data.ScoreSectionItemDto
import com.calritro.featuredailyhoroscope.data.TipOfTheDaySectionConfigDto

// ─── AboutHoroscopeSectionConfig ─────────────────────────────────────────────
fun AboutHoroscopeSectionConfigDto.toAboutHoroscopeSection() =
    AboutHoroscopeSectionConfig(
        icon           = icon           ?: "https://images.example/images/6d7be161-ac26-4ce9-9c26-00f1bbe90402.png",
        messageColorCode = messageColorCode ?: "#F5F0FF"
    )

// ─── ArcGradient ─────────────────────────────────────────────────────────────
fun ArcGradientDto.toArcGradient() = ArcGradient(
    mid = mid ?: "#FFC5FA",
    end = end ?: "#FFF4FB"
)

// ─── FooterSectionConfig ─────────────────────────────────────────────────────
fun FooterSectionConfigDto.toFooterSection() = FooterSectionConfig(
    sectionType
     = sectionType ?: "dailyCompatibility",
    titleColorCode
     = titleColorCode ?: "#FFECB9",
    dateColorCode
     = dateColorCode ?: "#FFFFFF",
    ctaButtonTitleColorCode
     = ctaButtonTitleColorCode ?: "#FFECB9"
)

// ─── HeaderSectionConfig ─────────────────────────────────────────────────────
fun HeaderSectionConfigDto.toHeaderSection() = HeaderSectionConfig(
    sunIcon
     = sunIcon ?: "https://images.example/images/ea7d23c1-7d48-411b-a8f7-fc3f9bd3ab82.png",
    moonIcon
     = moonIcon ?: "https://images.example/images/5438c3cb-2af9-4dcc-90d6-ca85d4d9cfc0.png",
    ascendentIcon
     = ascendentIcon ?: "https://images.example/images/34755bd0-aa3c-4846-ae2e-57c560b75b10.png",
    headerColorCode
     = headerColorCode ?: "#E4D4FF",
    signTitleColorCode
     = signTitleColorCode ?: "#F5F0FF",
    signDetailColorCode
     = signDetailColorCode ?: "#FFECB9",
    backgroundImage
     = backgroundImage ?: "https://images.example/images/3608ae80-264f-4859-8bb6-dd30f5705002.png"
)

// ─── HoroscopeConfig (root) ──────────────────────────────────────────────────
fun HoroscopeConfigDto.toHoroscopeConfig() = HoroscopeConfig(
    headerSectionConfig      
 = headerSectionConfig?.toHeaderSection()           ?: HeaderSectionConfig(),
    scoreSectionConfig       
 = scoreSectionConfig?.toScoreSectionConfig()       ?: ScoreSectionConfig(),
    aboutHoroscopeSectionConfig 
= aboutHoroscopeSectionConfig?.toAboutHoroscopeSection() ?: AboutHoroscopeSectionConfig(),
    horoscopeSectionConfig   
 = horoscopeSectionConfig?.toHoroscopeSection()     ?: HoroscopeSectionConfig(),
    tipOfTheDaySectionConfig 
= tipOfTheDaySectionConfig?.toTipOfTheDaySection() ?: TipOfTheDaySectionConfig(),
    yesAndNosSection         
 = recommendationSection?.toRecommendationSection() ?: RecommendationSection(),
    footerSectionConfig      
 = footerSectionConfig?.toFooterSection()           ?: FooterSectionConfig(),
    backButtonColorCode      
 = backButtonColorCode      
 ?: "#E4E4E4"
)

// ─── HoroscopeSectionConfig ──────────────────────────────────────────────────
fun HoroscopeSectionConfigDto.toHoroscopeSection() = HoroscopeSectionConfig(
    icon            
 = icon            
 ?: "https://images.example/images/6d7be161-ac26-4ce9-9c26-00f1bbe90402.png",
    backgroundImage 
 = backgroundImage 
 ?: "https://images.example/images/7419c2f8-89b1-4179-92c3-608394e29fb1.png",
    titleColorCode  
 = titleColorCode  
 ?: "#FFECB9",
    bodyColorCode   
 = bodyColorCode   
 ?: "#FFFFFF"
)

// ─── RecommendationSection ───────────────────────────────────────────────────
fun RecommendationSectionDto.toRecommendationSection() = RecommendationSection(
    topBadgeBackgroundColorCode 
= topBadgeBackgroundColorCode ?: "#481768",
    topBadgeTitleColorCode      
= topBadgeTitleColorCode      
?: "#FFFFFF",
    yesIcon                     
= yesIcon                     
?: "https://images.example/images/fb17a940-6c65-45ba-88a8-f7a6e81eb5d1.png",
    noIcon                      
= noIcon                      
?: "https://images.example/images/004701ea-29cc-4dfb-8784-5a39d9380631.png",
    bodyColorCode               
= bodyColorCode               
?: "#FFFFFF"
)

// ─── ScoreSectionConfig ──────────────────────────────────────────────────────
fun ScoreSectionConfigDto.toScoreSectionConfig() = ScoreSectionConfig(
    loveSection        
= loveSection?.toScoreSectionItem() ?: ScoreSectionItem(0, "#F0A2E5", ArcGradient("#FFC5FA", "#FFF4FB"), "#FFC5FA"),
    family             
= family?.toScoreSectionItem()      ?: ScoreSectionItem(1, "#FDFDBE", ArcGradient("#FEFFB5", "#FFF9D9"), "#FEFFB5"),
    career             
= career?.toScoreSectionItem()      ?: ScoreSectionItem(2, "#C0F8FD", ArcGradient("#C7F6FF", "#ACFFF8"), "#C7F6FF"),
    health             
= health?.toScoreSectionItem()      ?: ScoreSectionItem(3, "#D0FFAF", ArcGradient("#DDFFCA", "#C6FF90"), "#DDFFCA"),
    titleColorCode                  
= titleColorCode                  
?: "#F5F0FF",
    arcBackgroundColorCodeWithAlpha 
= arcBackgroundColorCodeWithAlpha ?: "#F6F0FF24",
    arcBackgroundColorCodeWithoutAlpha 
= arcBackgroundColorCodeWithoutAlpha ?: "#F6F0FF",
    arcBackgroundAlpha              
= arcBackgroundAlpha              
?: "24"
)

// ─── ScoreSectionItem ────────────────────────────────────────────────────────
fun ScoreSectionItemDto.toScoreSectionItem() = ScoreSectionItem(
    id               
= id               ?: 0,
    scoreColorCode   
= scoreColorCode   ?: "",
    arcGradient      
= arcGradient?.toArcGradient() ?: ArcGradient(),
    arcSolid         
= arcSolid         ?: ""
)

// ─── TipOfTheDaySectionConfig ────────────────────────────────────────────────
fun TipOfTheDaySectionConfigDto.toTipOfTheDaySection() = TipOfTheDaySectionConfig(
    backgroundImage      
 = backgroundImage      
 ?: "https://images.example/images/3be35158-1dfa-4f97-a1ee-762b2c4bd004.png",
    titleColorCode       
 = titleColorCode       
 ?: "#FFECB9",
    bodyColorCode        
 = bodyColorCode        
 ?: "#FFFFFF",
    widthToHeightRatio   
 = widthToHeightRatio   
 ?: "4.5",
    earthBackgroundImage 
 = earthBackgroundImage 
 ?: "https://images.example/images/473d7149-2460-43d8-85cf-babd26bedad9.png"
)
