package evdarix.milibrisreader

/** The sessions component a starter is given; no file creates one. */
interface SessionsComponent
