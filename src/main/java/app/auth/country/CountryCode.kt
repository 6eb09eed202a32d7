/*
 * Maps each supported country to its two-letter ISO code and its international dialling prefix,
 * both kept as strings, with the prefix including its leading plus sign. The constants are
 * declared in ascending order of countryIso, so iterating entries, or the companion's isoMap,
 * yields countries sorted by ISO code rather than by their Kotlin names. Lookup is one-way. isoMap
 * goes from ISO code to constant, but several constants share the same phone prefix, so a prefix
 * alone does not pick out a single country. The enum holds no mutable state, and every value is
 * fixed when the class loads.
 */
package app.auth.country

/**
 * Both properties are read-only and are set only through the constructor arguments below. The
 * Kotlin constant name differs from countryIso, so valueOf expects a name such as "Andorra" and
 * throws IllegalArgumentException for "AD"; lookups by code go through isoMap instead.
 * countryPhoneCode already carries the plus sign, so a caller joining it to a national number
 * should not add another.
 */
enum class CountryCode(
    val countryIso: String,
    val countryPhoneCode: String
) {
    /**
     * Entries stay sorted by countryIso (AD, AE, AF and so on). A country inserted out of order
     * changes the iteration order of both entries and isoMap, and with it any list built from
     * them.
     */
    Andorra(countryIso = "AD", countryPhoneCode = "+376"),
    UnitedArabEmirates(countryIso = "AE", countryPhoneCode = "+971"),
    Afghanistan(countryIso = "AF", countryPhoneCode = "+93"),
    /**
     * "+1" appears on many constants, among them AntiguaAndBarbuda, Anguilla, Canada and
     * UnitedStates. For example, entries.first { it.countryPhoneCode == "+1" } returns
     * AntiguaAndBarbuda, the earliest in declaration order, not UnitedStates.
     */
    AntiguaAndBarbuda(countryIso = "AG", countryPhoneCode = "+1"),
    Anguilla(countryIso = "AI", countryPhoneCode = "+1"),
    Albania(countryIso = "AL", countryPhoneCode = "+355"),
    Armenia(countryIso = "AM", countryPhoneCode = "+374"),
    Angola(countryIso = "AO", countryPhoneCode = "+244"),
    /**
     * Antarctica and NorfolkIslands both carry "+672", so this prefix maps back to two constants.
     */
    Antarctica(countryIso = "AQ", countryPhoneCode = "+672"),
    Argentina(countryIso = "AR", countryPhoneCode = "+54"),
    AmericanSamoa(countryIso = "AS", countryPhoneCode = "+1"),
    Austria(countryIso = "AT", countryPhoneCode = "+43"),
    /**
     * "+61" is shared by Australia, CocosKeelingIslands and Christmas; only countryIso tells them
     * apart.
     */
    Australia(countryIso = "AU", countryPhoneCode = "+61"),
    Aruba(countryIso = "AW", countryPhoneCode = "+297"),
    /**
     * AlandIslands and Finland both use "+358", and AlandIslands comes first in declaration order.
     */
    AlandIslands(countryIso = "AX", countryPhoneCode = "+358"),
    Azerbaijan(countryIso = "AZ", countryPhoneCode = "+994"),
    BosniaAndHerzegovina(countryIso = "BA", countryPhoneCode = "+387"),
    Barbados(countryIso = "BB", countryPhoneCode = "+1"),
    Bangladesh(countryIso = "BD", countryPhoneCode = "+880"),
    Belgium(countryIso = "BE", countryPhoneCode = "+32"),
    BurkinaFaso(countryIso = "BF", countryPhoneCode = "+226"),
    Bulgaria(countryIso = "BG", countryPhoneCode = "+359"),
    Bahrain(countryIso = "BH", countryPhoneCode = "+973"),
    Burundi(countryIso = "BI", countryPhoneCode = "+257"),
    Benin(countryIso = "BJ", countryPhoneCode = "+229"),
    /**
     * "+590" is shared by SaintBarthelemy, Guadeloupe and SaintMartin.
     */
    SaintBarthelemy(countryIso = "BL", countryPhoneCode = "+590"),
    Bermuda(countryIso = "BM", countryPhoneCode = "+1"),
    BruneiDarussalam(countryIso = "BN", countryPhoneCode = "+673"),
    Bolivia(countryIso = "BO", countryPhoneCode = "+591"),
    Brazil(countryIso = "BR", countryPhoneCode = "+55"),
    Bahamas(countryIso = "BS", countryPhoneCode = "+1"),
    Bhutan(countryIso = "BT", countryPhoneCode = "+975"),
    Botswana(countryIso = "BW", countryPhoneCode = "+267"),
    Belarus(countryIso = "BY", countryPhoneCode = "+375"),
    Belize(countryIso = "BZ", countryPhoneCode = "+501"),
    Canada(countryIso = "CA", countryPhoneCode = "+1"),
    CocosKeelingIslands(countryIso = "CC", countryPhoneCode = "+61"),
    CongoKinshasaDRC(countryIso = "CD", countryPhoneCode = "+243"),
    CentralAfricanRepublic(countryIso = "CF", countryPhoneCode = "+236"),
    CongoBrazzavilleRepublic(countryIso = "CG", countryPhoneCode = "+242"),
    Switzerland(countryIso = "CH", countryPhoneCode = "+41"),
    CoteDivoire(countryIso = "CI", countryPhoneCode = "+225"),
    CookIslands(countryIso = "CK", countryPhoneCode = "+682"),
    Chile(countryIso = "CL", countryPhoneCode = "+56"),
    Cameroon(countryIso = "CM", countryPhoneCode = "+237"),
    China(countryIso = "CN", countryPhoneCode = "+86"),
    Colombia(countryIso = "CO", countryPhoneCode = "+57"),
    CostaRica(countryIso = "CR", countryPhoneCode = "+506"),
    Cuba(countryIso = "CU", countryPhoneCode = "+53"),
    CapeVerde(countryIso = "CV", countryPhoneCode = "+238"),
    Curacao(countryIso = "CW", countryPhoneCode = "+599"),
    Christmas(countryIso = "CX", countryPhoneCode = "+61"),
    CyprusIsland(countryIso = "CY", countryPhoneCode = "+357"),
    CzechRepublic(countryIso = "CZ", countryPhoneCode = "+420"),
    Germany(countryIso = "DE", countryPhoneCode = "+49"),
    Djibouti(countryIso = "DJ", countryPhoneCode = "+253"),
    Denmark(countryIso = "DK", countryPhoneCode = "+45"),
    Dominica(countryIso = "DM", countryPhoneCode = "+1"),
    DominicanRepublic(countryIso = "DO", countryPhoneCode = "+1"),
    Algeria(countryIso = "DZ", countryPhoneCode = "+213"),
    Ecuador(countryIso = "EC", countryPhoneCode = "+593"),
    Estonia(countryIso = "EE", countryPhoneCode = "+372"),
    Egypt(countryIso = "EG", countryPhoneCode = "+20"),
    Eritrea(countryIso = "ER", countryPhoneCode = "+291"),
    Spain(countryIso = "ES", countryPhoneCode = "+34"),
    Ethiopia(countryIso = "ET", countryPhoneCode = "+251"),
    Finland(countryIso = "FI", countryPhoneCode = "+358"),
    Fiji(countryIso = "FJ", countryPhoneCode = "+679"),
    FalklandIslands(countryIso = "FK", countryPhoneCode = "+500"),
    Micronesia(countryIso = "FM", countryPhoneCode = "+691"),
    FaroeIslands(countryIso = "FO", countryPhoneCode = "+298"),
    France(countryIso = "FR", countryPhoneCode = "+33"),
    Gabon(countryIso = "GA", countryPhoneCode = "+241"),
    /**
     * "+44" also appears on IsleOfMan and Jersey, so a prefix match finds three constants, with
     * UnitedKingdom first in declaration order.
     */
    UnitedKingdom(countryIso = "GB", countryPhoneCode = "+44"),
    Grenada(countryIso = "GD", countryPhoneCode = "+1"),
    Georgia(countryIso = "GE", countryPhoneCode = "+995"),
    FrenchGuyana(countryIso = "GF", countryPhoneCode = "+594"),
    Ghana(countryIso = "GH", countryPhoneCode = "+233"),
    Gibraltar(countryIso = "GI", countryPhoneCode = "+350"),
    Greenland(countryIso = "GL", countryPhoneCode = "+299"),
    Gambia(countryIso = "GM", countryPhoneCode = "+220"),
    Guinea(countryIso = "GN", countryPhoneCode = "+224"),
    Guadeloupe(countryIso = "GP", countryPhoneCode = "+590"),
    EquatorialGuinea(countryIso = "GQ", countryPhoneCode = "+240"),
    Greece(countryIso = "GR", countryPhoneCode = "+30"),
    Guatemala(countryIso = "GT", countryPhoneCode = "+502"),
    Guam(countryIso = "GU", countryPhoneCode = "+1"),
    GuineaBissau(countryIso = "GW", countryPhoneCode = "+245"),
    Guyana(countryIso = "GY", countryPhoneCode = "+592"),
    HongKong(countryIso = "HK", countryPhoneCode = "+852"),
    Honduras(countryIso = "HN", countryPhoneCode = "+504"),
    Croatia(countryIso = "HR", countryPhoneCode = "+385"),
    Haiti(countryIso = "HT", countryPhoneCode = "+509"),
    Hungary(countryIso = "HU", countryPhoneCode = "+36"),
    Indonesia(countryIso = "ID", countryPhoneCode = "+62"),
    Ireland(countryIso = "IE", countryPhoneCode = "+353"),
    Israel(countryIso = "IL", countryPhoneCode = "+972"),
    IsleOfMan(countryIso = "IM", countryPhoneCode = "+44"),
    India(countryIso = "IN", countryPhoneCode = "+91"),
    BritishIndianOceanTerritory(countryIso = "IO", countryPhoneCode = "+246"),
    Iraq(countryIso = "IQ", countryPhoneCode = "+964"),
    Iran(countryIso = "IR", countryPhoneCode = "+98"),
    Iceland(countryIso = "IS", countryPhoneCode = "+354"),
    Italy(countryIso = "IT", countryPhoneCode = "+39"),
    Jersey(countryIso = "JE", countryPhoneCode = "+44"),
    Jamaica(countryIso = "JM", countryPhoneCode = "+1"),
    Jordan(countryIso = "JO", countryPhoneCode = "+962"),
    Japan(countryIso = "JP", countryPhoneCode = "+81"),
    Kenya(countryIso = "KE", countryPhoneCode = "+254"),
    Kyrgyzstan(countryIso = "KG", countryPhoneCode = "+996"),
    Cambodia(countryIso = "KH", countryPhoneCode = "+855"),
    Kiribati(countryIso = "KI", countryPhoneCode = "+686"),
    Comoros(countryIso = "KM", countryPhoneCode = "+269"),
    SaintKittsAndNevis(countryIso = "KN", countryPhoneCode = "+1"),
    NorthKorea(countryIso = "KP", countryPhoneCode = "+850"),
    SouthKorea(countryIso = "KR", countryPhoneCode = "+82"),
    Kuwait(countryIso = "KW", countryPhoneCode = "+965"),
    CaymanIslands(countryIso = "KY", countryPhoneCode = "+1"),
    /**
     * Kazakhstan and RussianFederation share "+7". Because KZ sorts before RU, a first-match
     * search by prefix picks Kazakhstan.
     */
    Kazakhstan(countryIso = "KZ", countryPhoneCode = "+7"),
    Lao(countryIso = "LA", countryPhoneCode = "+856"),
    Lebanon(countryIso = "LB", countryPhoneCode = "+961"),
    SaintLucia(countryIso = "LC", countryPhoneCode = "+1"),
    Liechtenstein(countryIso = "LI", countryPhoneCode = "+423"),
    SriLanka(countryIso = "LK", countryPhoneCode = "+94"),
    Liberia(countryIso = "LR", countryPhoneCode = "+231"),
    Lesotho(countryIso = "LS", countryPhoneCode = "+266"),
    Lithuania(countryIso = "LT", countryPhoneCode = "+370"),
    Luxembourg(countryIso = "LU", countryPhoneCode = "+352"),
    Latvia(countryIso = "LV", countryPhoneCode = "+371"),
    Libya(countryIso = "LY", countryPhoneCode = "+218"),
    Morocco(countryIso = "MA", countryPhoneCode = "+212"),
    Monaco(countryIso = "MC", countryPhoneCode = "+377"),
    Moldova(countryIso = "MD", countryPhoneCode = "+373"),
    Montenegro(countryIso = "ME", countryPhoneCode = "+382"),
    SaintMartin(countryIso = "MF", countryPhoneCode = "+590"),
    Madagascar(countryIso = "MG", countryPhoneCode = "+261"),
    MarshallIslands(countryIso = "MH", countryPhoneCode = "+692"),
    NorthMacedonia(countryIso = "MK", countryPhoneCode = "+389"),
    Mali(countryIso = "ML", countryPhoneCode = "+223"),
    Myanmar(countryIso = "MM", countryPhoneCode = "+95"),
    Mongolia(countryIso = "MN", countryPhoneCode = "+976"),
    Macau(countryIso = "MO", countryPhoneCode = "+853"),
    NorthernMarianaIslands(countryIso = "MP", countryPhoneCode = "+1"),
    Martinique(countryIso = "MQ", countryPhoneCode = "+596"),
    Mauritania(countryIso = "MR", countryPhoneCode = "+222"),
    Montserrat(countryIso = "MS", countryPhoneCode = "+1"),
    Malta(countryIso = "MT", countryPhoneCode = "+356"),
    Mauritius(countryIso = "MU", countryPhoneCode = "+230"),
    Maldives(countryIso = "MV", countryPhoneCode = "+960"),
    Malawi(countryIso = "MW", countryPhoneCode = "+265"),
    Mexico(countryIso = "MX", countryPhoneCode = "+52"),
    Malaysia(countryIso = "MY", countryPhoneCode = "+60"),
    Mozambique(countryIso = "MZ", countryPhoneCode = "+258"),
    Namibia(countryIso = "NA", countryPhoneCode = "+264"),
    NewCaledonia(countryIso = "NC", countryPhoneCode = "+687"),
    Niger(countryIso = "NE", countryPhoneCode = "+227"),
    NorfolkIslands(countryIso = "NF", countryPhoneCode = "+672"),
    Nigeria(countryIso = "NG", countryPhoneCode = "+234"),
    Nicaragua(countryIso = "NI", countryPhoneCode = "+505"),
    Netherlands(countryIso = "NL", countryPhoneCode = "+31"),
    Norway(countryIso = "NO", countryPhoneCode = "+47"),
    Nepal(countryIso = "NP", countryPhoneCode = "+977"),
    Nauru(countryIso = "NR", countryPhoneCode = "+674"),
    Niue(countryIso = "NU", countryPhoneCode = "+683"),
    NewZealand(countryIso = "NZ", countryPhoneCode = "+64"),
    Oman(countryIso = "OM", countryPhoneCode = "+968"),
    Panama(countryIso = "PA", countryPhoneCode = "+507"),
    Peru(countryIso = "PE", countryPhoneCode = "+51"),
    FrenchPolynesia(countryIso = "PF", countryPhoneCode = "+689"),
    PapuaNewGuinea(countryIso = "PG", countryPhoneCode = "+675"),
    Philippines(countryIso = "PH", countryPhoneCode = "+63"),
    Pakistan(countryIso = "PK", countryPhoneCode = "+92"),
    Poland(countryIso = "PL", countryPhoneCode = "+48"),
    SaintPierreAndMiquelon(countryIso = "PM", countryPhoneCode = "+508"),
    PitcairnIslands(countryIso = "PN", countryPhoneCode = "+870"),
    PuertoRico(countryIso = "PR", countryPhoneCode = "+1"),
    Palestine(countryIso = "PS", countryPhoneCode = "+970"),
    Portugal(countryIso = "PT", countryPhoneCode = "+351"),
    Palau(countryIso = "PW", countryPhoneCode = "+680"),
    Paraguay(countryIso = "PY", countryPhoneCode = "+595"),
    Qatar(countryIso = "QA", countryPhoneCode = "+974"),
    /**
     * Reunion and Mayotte share "+262", and Reunion comes first in declaration order.
     */
    Reunion(countryIso = "RE", countryPhoneCode = "+262"),
    Romania(countryIso = "RO", countryPhoneCode = "+40"),
    Serbia(countryIso = "RS", countryPhoneCode = "+381"),
    RussianFederation(countryIso = "RU", countryPhoneCode = "+7"),
    Rwanda(countryIso = "RW", countryPhoneCode = "+250"),
    SaudiArabia(countryIso = "SA", countryPhoneCode = "+966"),
    SolomonIslands(countryIso = "SB", countryPhoneCode = "+677"),
    Seychelles(countryIso = "SC", countryPhoneCode = "+248"),
    Sudan(countryIso = "SD", countryPhoneCode = "+249"),
    Sweden(countryIso = "SE", countryPhoneCode = "+46"),
    Singapore(countryIso = "SG", countryPhoneCode = "+65"),
    SaintHelena(countryIso = "SH", countryPhoneCode = "+290"),
    Slovenia(countryIso = "SI", countryPhoneCode = "+386"),
    Slovakia(countryIso = "SK", countryPhoneCode = "+421"),
    SierraLeone(countryIso = "SL", countryPhoneCode = "+232"),
    SanMarino(countryIso = "SM", countryPhoneCode = "+378"),
    Senegal(countryIso = "SN", countryPhoneCode = "+221"),
    Somalia(countryIso = "SO", countryPhoneCode = "+252"),
    Suriname(countryIso = "SR", countryPhoneCode = "+597"),
    SouthSudan(countryIso = "SS", countryPhoneCode = "+211"),
    SaoTomeAndPrincipe(countryIso = "ST", countryPhoneCode = "+239"),
    ElSalvador(countryIso = "SV", countryPhoneCode = "+503"),
    SintMaarten(countryIso = "SX", countryPhoneCode = "+1"),
    Syria(countryIso = "SY", countryPhoneCode = "+963"),
    Swaziland(countryIso = "SZ", countryPhoneCode = "+268"),
    TurksAndCaicosIslands(countryIso = "TC", countryPhoneCode = "+1"),
    Chad(countryIso = "TD", countryPhoneCode = "+235"),
    Togo(countryIso = "TG", countryPhoneCode = "+228"),
    Thailand(countryIso = "TH", countryPhoneCode = "+66"),
    Tajikistan(countryIso = "TJ", countryPhoneCode = "+992"),
    Tokelau(countryIso = "TK", countryPhoneCode = "+690"),
    TimorLeste(countryIso = "TL", countryPhoneCode = "+670"),
    Turkmenistan(countryIso = "TM", countryPhoneCode = "+993"),
    Tunisia(countryIso = "TN", countryPhoneCode = "+216"),
    Tonga(countryIso = "TO", countryPhoneCode = "+676"),
    Turkey(countryIso = "TR", countryPhoneCode = "+90"),
    TrinidadAndTobago(countryIso = "TT", countryPhoneCode = "+1"),
    Tuvalu(countryIso = "TV", countryPhoneCode = "+688"),
    Taiwan(countryIso = "TW", countryPhoneCode = "+886"),
    Tanzania(countryIso = "TZ", countryPhoneCode = "+255"),
    Ukraine(countryIso = "UA", countryPhoneCode = "+380"),
    Uganda(countryIso = "UG", countryPhoneCode = "+256"),
    UnitedStates(countryIso = "US", countryPhoneCode = "+1"),
    Uruguay(countryIso = "UY", countryPhoneCode = "+598"),
    Uzbekistan(countryIso = "UZ", countryPhoneCode = "+998"),
    HolySee(countryIso = "VA", countryPhoneCode = "+379"),
    SaintVincentAndTheGrenadines(countryIso = "VC", countryPhoneCode = "+1"),
    Venezuela(countryIso = "VE", countryPhoneCode = "+58"),
    BritishVirginIslands(countryIso = "VG", countryPhoneCode = "+1"),
    USVirginIslands(countryIso = "VI", countryPhoneCode = "+1"),
    Vietnam(countryIso = "VN", countryPhoneCode = "+84"),
    Vanuatu(countryIso = "VU", countryPhoneCode = "+678"),
    WallisAndFutuna(countryIso = "WF", countryPhoneCode = "+681"),
    Samoa(countryIso = "WS", countryPhoneCode = "+685"),
    /**
     * XK lies in the user-assigned X range of ISO 3166-1 rather than among the officially assigned
     * codes, so external ISO tables may not contain it even though isoMap does.
     */
    Kosovo(countryIso = "XK", countryPhoneCode = "+383"),
    Yemen(countryIso = "YE", countryPhoneCode = "+967"),
    Mayotte(countryIso = "YT", countryPhoneCode = "+262"),
    SouthAfrica(countryIso = "ZA", countryPhoneCode = "+27"),
    Zambia(countryIso = "ZM", countryPhoneCode = "+260"),
    /**
     * The semicolon ends the constant list. It is required because a companion object follows in
     * the same body.
     */
    Zimbabwe(countryIso = "ZW", countryPhoneCode = "+263");

    /**
     * associateBy builds a LinkedHashMap in entries order, so iterating it follows the ISO
     * ordering above. If two constants ever shared a countryIso, the later one would silently
     * replace the earlier, and the map would hold fewer entries than the enum. Keys are
     * case-sensitive: isoMap["IN"] gives India with "+91", while isoMap["in"] or an unknown code
     * gives null. The companion is initialized only after every constant exists, so entries is
     * complete here. A constant's constructor must not read isoMap, because it is not yet set at
     * that point.
     */
    companion object {
        // Countries keyed by their ISO code
        val isoMap = entries.associateBy { it.countryIso }
    }
}
