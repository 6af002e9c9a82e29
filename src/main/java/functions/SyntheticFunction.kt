/*
 * A function declaration with no members, usable wherever a FunctionDecl is needed.
 */
package functions

import descriptors.FunctionDecl

class SyntheticFunction : FunctionDecl
