package com.pelrarel.models

// Parts of the app-details and wallet payloads that the app keeps but never reads a key of.
class ProjectData

class MilkBasketResponse

class LinkedFastagMessages

class ScreenHeader

class SecondaryCta

class DortarixWalletList
