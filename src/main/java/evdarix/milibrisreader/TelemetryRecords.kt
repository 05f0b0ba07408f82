// Records registered by ConfigType.registerAdapters; no file gives their fields, so each is empty and its encoder writes nothing.
package evdarix.milibrisreader

class TelemetryRecord1
class TelemetryRecord1Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord1Encoder() }
}
class TelemetryRecord2
class TelemetryRecord2Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord2Encoder() }
}
class TelemetryRecord3
class TelemetryRecord3Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord3Encoder() }
}
class TelemetryRecord4
class TelemetryRecord4Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord4Encoder() }
}
class TelemetryRecord5
class TelemetryRecord5Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord5Encoder() }
}
class TelemetryRecord6
class TelemetryRecord6Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord6Encoder() }
}
class TelemetryRecord7
class TelemetryRecord7Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord7Encoder() }
}
class TelemetryRecord8
class TelemetryRecord8Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord8Encoder() }
}
class TelemetryRecord9
class TelemetryRecord9Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord9Encoder() }
}
class TelemetryRecord10
class TelemetryRecord10Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord10Encoder() }
}
class TelemetryRecord11
class TelemetryRecord11Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord11Encoder() }
}
class TelemetryRecord12
class TelemetryRecord12Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord12Encoder() }
}
class TelemetryRecord13
class TelemetryRecord13Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord13Encoder() }
}
class TelemetryRecord14
class TelemetryRecord14Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord14Encoder() }
}
class TelemetryRecord15
class TelemetryRecord15Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord15Encoder() }
}
class TelemetryRecord16
class TelemetryRecord16Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord16Encoder() }
}
class TelemetryRecord17
class TelemetryRecord17Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord17Encoder() }
}
class TelemetryRecord18
class TelemetryRecord18Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord18Encoder() }
}
class TelemetryRecord19
class TelemetryRecord19Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord19Encoder() }
}
class TelemetryRecord20
class TelemetryRecord20Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord20Encoder() }
}
class TelemetryRecord21
class TelemetryRecord21Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord21Encoder() }
}
class TelemetryRecord22
class TelemetryRecord22Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord22Encoder() }
}
class TelemetryRecord23
class TelemetryRecord23Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord23Encoder() }
}
class TelemetryRecord24
class TelemetryRecord24Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord24Encoder() }
}
class TelemetryRecord25
class TelemetryRecord25Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord25Encoder() }
}
class TelemetryRecord26
class TelemetryRecord26Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord26Encoder() }
}
class TelemetryRecord27
class TelemetryRecord27Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord27Encoder() }
}
class TelemetryRecord28
class TelemetryRecord28Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord28Encoder() }
}
class TelemetryRecord29
class TelemetryRecord29Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord29Encoder() }
}
class TelemetryRecord30
class TelemetryRecord30Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord30Encoder() }
}
class TelemetryRecord31
class TelemetryRecord31Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord31Encoder() }
}
class TelemetryRecord32
class TelemetryRecord32Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord32Encoder() }
}
class TelemetryRecord33
class TelemetryRecord33Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord33Encoder() }
}
class TelemetryRecord34
class TelemetryRecord34Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord34Encoder() }
}
class TelemetryRecord35
class TelemetryRecord35Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord35Encoder() }
}
class TelemetryRecord36
class TelemetryRecord36Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord36Encoder() }
}
class TelemetryRecord37
class TelemetryRecord37Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord37Encoder() }
}
class TelemetryRecord38
class TelemetryRecord38Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord38Encoder() }
}
class TelemetryRecord39
class TelemetryRecord39Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord39Encoder() }
}
class TelemetryRecord40
class TelemetryRecord40Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord40Encoder() }
}
class TelemetryRecord41
class TelemetryRecord41Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord41Encoder() }
}
class TelemetryRecord42
class TelemetryRecord42Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord42Encoder() }
}
class TelemetryRecord43
class TelemetryRecord43Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord43Encoder() }
}
class TelemetryRecord44
class TelemetryRecord44Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord44Encoder() }
}
class TelemetryRecord45
class TelemetryRecord45Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord45Encoder() }
}
class TelemetryRecord46
class TelemetryRecord46Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord46Encoder() }
}
class TelemetryRecord47
class TelemetryRecord47Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord47Encoder() }
}
class TelemetryRecord48
class TelemetryRecord48Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord48Encoder() }
}
class TelemetryRecord49
class TelemetryRecord49Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord49Encoder() }
}
class TelemetryRecord50
class TelemetryRecord50Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord50Encoder() }
}
class TelemetryRecord51
class TelemetryRecord51Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord51Encoder() }
}
class TelemetryRecord52
class TelemetryRecord52Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord52Encoder() }
}
class TelemetryRecord53
class TelemetryRecord53Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord53Encoder() }
}
class TelemetryRecord54
class TelemetryRecord54Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord54Encoder() }
}
class TelemetryRecord55
class TelemetryRecord55Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord55Encoder() }
}
class TelemetryRecord56
class TelemetryRecord56Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord56Encoder() }
}
class TelemetryRecord57
class TelemetryRecord57Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord57Encoder() }
}
class TelemetryRecord58
class TelemetryRecord58Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord58Encoder() }
}
class TelemetryRecord59
class TelemetryRecord59Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord59Encoder() }
}
class TelemetryRecord60
class TelemetryRecord60Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord60Encoder() }
}
class TelemetryRecord61
class TelemetryRecord61Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord61Encoder() }
}
class TelemetryRecord62
class TelemetryRecord62Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord62Encoder() }
}
class TelemetryRecord63
class TelemetryRecord63Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord63Encoder() }
}
class TelemetryRecord64
class TelemetryRecord64Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord64Encoder() }
}
class TelemetryRecord65
class TelemetryRecord65Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord65Encoder() }
}
class TelemetryRecord66
class TelemetryRecord66Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord66Encoder() }
}
class TelemetryRecord67
class TelemetryRecord67Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord67Encoder() }
}
class TelemetryRecord68
class TelemetryRecord68Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord68Encoder() }
}
class TelemetryRecord69
class TelemetryRecord69Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord69Encoder() }
}
class TelemetryRecord70
class TelemetryRecord70Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord70Encoder() }
}
class TelemetryRecord71
class TelemetryRecord71Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord71Encoder() }
}
class TelemetryRecord72
class TelemetryRecord72Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord72Encoder() }
}
class TelemetryRecord73
class TelemetryRecord73Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord73Encoder() }
}
class TelemetryRecord74
class TelemetryRecord74Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord74Encoder() }
}
class TelemetryRecord75
class TelemetryRecord75Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord75Encoder() }
}
class TelemetryRecord76
class TelemetryRecord76Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord76Encoder() }
}
class TelemetryRecord77
class TelemetryRecord77Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord77Encoder() }
}
class TelemetryRecord78
class TelemetryRecord78Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord78Encoder() }
}
class TelemetryRecord79
class TelemetryRecord79Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord79Encoder() }
}
class TelemetryRecord80
class TelemetryRecord80Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord80Encoder() }
}
class TelemetryRecord81
class TelemetryRecord81Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord81Encoder() }
}
class TelemetryRecord82
class TelemetryRecord82Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord82Encoder() }
}
class TelemetryRecord83
class TelemetryRecord83Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord83Encoder() }
}
class TelemetryRecord84
class TelemetryRecord84Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord84Encoder() }
}
class TelemetryRecord85
class TelemetryRecord85Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord85Encoder() }
}
class TelemetryRecord86
class TelemetryRecord86Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord86Encoder() }
}
class TelemetryRecord87
class TelemetryRecord87Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord87Encoder() }
}
class TelemetryRecord88
class TelemetryRecord88Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord88Encoder() }
}
class TelemetryRecord89
class TelemetryRecord89Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord89Encoder() }
}
class TelemetryRecord90
class TelemetryRecord90Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord90Encoder() }
}
class TelemetryRecord91
class TelemetryRecord91Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord91Encoder() }
}
class TelemetryRecord92
class TelemetryRecord92Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord92Encoder() }
}
class TelemetryRecord93
class TelemetryRecord93Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord93Encoder() }
}
class TelemetryRecord94
class TelemetryRecord94Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord94Encoder() }
}
class TelemetryRecord95
class TelemetryRecord95Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord95Encoder() }
}
class TelemetryRecord96
class TelemetryRecord96Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord96Encoder() }
}
class TelemetryRecord97
class TelemetryRecord97Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord97Encoder() }
}
class TelemetryRecord98
class TelemetryRecord98Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord98Encoder() }
}
class TelemetryRecord99
class TelemetryRecord99Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord99Encoder() }
}
class TelemetryRecord100
class TelemetryRecord100Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord100Encoder() }
}
class TelemetryRecord101
class TelemetryRecord101Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord101Encoder() }
}
class TelemetryRecord102
class TelemetryRecord102Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord102Encoder() }
}
class TelemetryRecord103
class TelemetryRecord103Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord103Encoder() }
}
class TelemetryRecord104
class TelemetryRecord104Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord104Encoder() }
}
class TelemetryRecord105
class TelemetryRecord105Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord105Encoder() }
}
class TelemetryRecord106
class TelemetryRecord106Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord106Encoder() }
}
class TelemetryRecord107
class TelemetryRecord107Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord107Encoder() }
}
class TelemetryRecord108
class TelemetryRecord108Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord108Encoder() }
}
class TelemetryRecord109
class TelemetryRecord109Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord109Encoder() }
}
class TelemetryRecord110
class TelemetryRecord110Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord110Encoder() }
}
class TelemetryRecord111
class TelemetryRecord111Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord111Encoder() }
}
class TelemetryRecord112
class TelemetryRecord112Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord112Encoder() }
}
class TelemetryRecord113
class TelemetryRecord113Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord113Encoder() }
}
class TelemetryRecord114
class TelemetryRecord114Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord114Encoder() }
}
class TelemetryRecord115
class TelemetryRecord115Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord115Encoder() }
}
class TelemetryRecord116
class TelemetryRecord116Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord116Encoder() }
}
class TelemetryRecord117
class TelemetryRecord117Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord117Encoder() }
}
class TelemetryRecord118
class TelemetryRecord118Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord118Encoder() }
}
class TelemetryRecord119
class TelemetryRecord119Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord119Encoder() }
}
class TelemetryRecord120
class TelemetryRecord120Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord120Encoder() }
}
class TelemetryRecord121
class TelemetryRecord121Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord121Encoder() }
}
class TelemetryRecord122
class TelemetryRecord122Encoder : ObjectEncoder2 {
    override fun encode(value: Any?, context: Any?) {}
    companion object { @JvmField val INSTANCE = TelemetryRecord122Encoder() }
}
