package evdarix.milibrisreader

/** Factory of the reader screen's view model, built on the reader session (see [SessionStub]). */
typealias SessionViewModelFactory = SessionStub
