package extras

typealias ExtrasBundle = androidx.lifecycle.viewmodel.CreationExtras
