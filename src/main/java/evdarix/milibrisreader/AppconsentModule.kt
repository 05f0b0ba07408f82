package evdarix.milibrisreader

/** The consent SDK as the app holds it once started; its implementation keeps the stored consent. */
interface AppconsentModule
